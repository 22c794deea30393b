/*
 * Stand-in for the Rajawali engine's 2D camera, not the engine itself: only its position is kept.
 */
package rajawali;

public class Camera2D extends BaseObject3D {
}
