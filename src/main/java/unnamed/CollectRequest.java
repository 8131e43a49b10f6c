package unnamed;

/** What a LogCollector is asked to collect. */
public interface CollectRequest {
}
