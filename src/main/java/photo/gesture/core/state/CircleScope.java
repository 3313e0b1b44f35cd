/*
 * Mutable record of a circle. The constructor sets the center and radius; callers fill in the
 * range, validity, status and real start and end coordinates later. Those later fields start at
 * Java defaults, 0 or false, except ctValue, which starts at a large negative constant.
 */
package photo.gesture.core.state;

public class CircleScope {

    @Deprecated
    public float circleR;
    public float pointX;
    public float pointY;
    public float ctValue = -2.1474836E9F;
    public boolean isValid;
    public float status;
    public float maxCtValue;
    public float minCtValue;
    public float realStartX;
    public float realStartY;
    public float realEndX;
    public float realEndY;

    public CircleScope(float pointX, float pointY, float circleR) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.circleR = circleR;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "CircleScope{pointX=" + pointX + ", pointY=" + pointY + ", circleR=" + circleR + ", ctValue=" + ctValue + ", isValid=" + isValid + ", status=" + status + ", maxCtValue=" + maxCtValue + ", minCtValue=" + minCtValue + ", realStartX=" + realStartX + ", realStartY=" + realStartY + ", realEndX=" + realEndX + ", realEndY=" + realEndY + '}';
    }

}
