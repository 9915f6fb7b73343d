/*
 * Once built, sets minimum, maximum and step to 0 and scale to 1.0 through the inherited setters,
 * and prints those four values from toString.
 */
package unnamed;

public class DefaultSettings extends BaseSettings {

	public DefaultSettings() {
		new BaseSettings();
		new ShapeDefaults();
		initDefaults();
	}

	private void initDefaults() {
		setMinimum(0);
		setMaximum(0);
		setStep(0);
		setScale(1.0f);
	}

	@Override
	public String toString() {
		// Values appear in the order minimum, maximum, step, scale, each placed after a decoded
		// string piece, with one more piece at the end.
		return StringDecoder.decodeString("") + getMinimum() +
				StringDecoder.decodeString("") + getMaximum() +
				StringDecoder.decodeString("") + getStep() +
				StringDecoder.decodeString("") + getScale() +
				StringDecoder.decodeString("");
	}
}
