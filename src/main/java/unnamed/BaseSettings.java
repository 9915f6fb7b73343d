/*
 * Holds a setting's range as four plain values with getters and setters. Nothing here checks them
 * against each other, so minimum may exceed maximum or step be zero; a new instance holds 0, 0, 0
 * and 0.0 until set.
 */
package unnamed;

/** A setting's range: its minimum, maximum, step and scale. */
public class BaseSettings {
    private int minimum;
    private int maximum;
    private int step;
    private float scale;

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
