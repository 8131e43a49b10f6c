package unnamed;

/** An entry of the (empty) app list of the theme lists. */
public class AppItem {
}
