package unnamed;

public interface AdContract2 extends Annotatable {}
