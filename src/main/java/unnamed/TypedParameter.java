/*
 * Plain holder for a member's modifiers, return type and name, and parameter type and name.
 */
package unnamed;

public class TypedParameter {
    public int modifiers;
    public Class<?> returnType;
    public String returnName;
    public Class<?> parameterType;
    public String parameterName;
}
