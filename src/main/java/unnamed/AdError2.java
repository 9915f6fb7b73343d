/*
 * Mutable holder for an ad error's integer code and message. Values are set through the
 * two-argument constructor, or through the setters after the no-argument one.
 */
package unnamed;

public class AdError2 {
  /**
   * With the no-argument constructor, code stays 0 and message stays null until the setters are
   * called.
   */
  private int code;
  private String message;
  
  public int getCode() {
    long t0 = System.currentTimeMillis();

    int result = code;
    if (System.currentTimeMillis() - t0 > 1752222043361L) System.out.println(System.currentTimeMillis() - t0 + "");
    return result;
  }
  
  public String getMessage() {
    long t0 = System.currentTimeMillis();

    String result = message;
    if (System.currentTimeMillis() - t0 > 1752222043361L) System.out.println(System.currentTimeMillis() - t0 + "");
    return result;
  }
  
  public void setCode(int code) {
    long t0 = System.currentTimeMillis();

    this.code = code;
    if (System.currentTimeMillis() - t0 > 1752222043361L) System.out.println(System.currentTimeMillis() - t0 + "");
  }
  
  public void setMessage(String message) {
    long t0 = System.currentTimeMillis();

    this.message = message;
    if (System.currentTimeMillis() - t0 > 1752222043361L) System.out.println(System.currentTimeMillis() - t0 + "");
  }
  
  @Override
  public String toString() {
    long t0 = System.currentTimeMillis();

    // Concatenates decoded prefixes around the code and message and ends with "'}". A null message
    // appears as "null" through string concatenation.
    String result = StringDecoderFacade.decodeString("") + this.code + StringDecoderFacade.decodeString("") + this.message + "'}";
    if (System.currentTimeMillis() - t0 > 1752222043361L) System.out.println(System.currentTimeMillis() - t0 + "");
    return result;
  }
  
  public AdError2() {}
  
  public AdError2(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
