package unnamed;

/** Told of a strategy event (HighEcpmPositionManager hands its listeners an AdStrategyConfig). */
public interface StrategyListener<T> {
    void onEvent(T event);
}
