/*
 * Quoted string constant whose type resolves to the module's built-in string type.
 */
package unnamed

class StringValue(value: String) : ValueHolder<String>(value) {
    override fun toString(): String = "\"$value\""

    override fun convert(module: AppComponent): DataSource {
        return module.builtIns.stringType
    }
}
