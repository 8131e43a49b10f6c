package unnamed;

/** What a LogCollector collected. */
public interface CollectResult {
}
