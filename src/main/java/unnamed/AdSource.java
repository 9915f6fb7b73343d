package unnamed;

/**
 * What a source resolver hands back and a candidate selector chooses among (AdSourceResolver, AdFactory,
 * CandidateSelector); the declaration visitors take it as they find it. No file calls a member on it.
 */
public interface AdSource {
}
