package unnamed

public interface MutableProperty<V> : KPropertyBase<V> {

    public val setter: Setter<V>

    public interface Setter<V> : KPropertyBase.Accessor<V>, KFunction<UnitT>
}
