package unnamed;

/** Turns a raw object (a request or an answer) into the form its dispatcher hands back. */
public interface ResultProcessor {
    Object process(Object raw);
}
