package app.dictionary;

/**
 * The search screen as SearchController sees it: the listener that its word lists report to.
 */
public interface ActivityHost extends ItemListener {
}
