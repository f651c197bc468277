package Ba;

/**
 * Init data that the adapter hands on to its delegate unchanged.
 */
public interface d_2 {
}
