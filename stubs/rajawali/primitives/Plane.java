/*
 * Stand-in for the Rajawali engine's Plane, not the engine itself: a flat object of the given size.
 */
package rajawali.primitives;

import rajawali.BaseObject3D;

public class Plane extends BaseObject3D {
	protected float width, height;

	public Plane(float width, float height, int segmentsW, int segmentsH) {
		this.width = width;
		this.height = height;
	}
}
