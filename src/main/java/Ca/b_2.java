package Ca;

/**
 * Callback that the adapter hands on to its delegate unchanged.
 */
public interface b_2 {
}
