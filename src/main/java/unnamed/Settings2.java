/*
 * Config value holding a limit and two flags, made only through create since the constructor is
 * private. Fields are set once by the constructor but are non-final and package-visible; equals
 * and hashCode cover all three.
 */
package unnamed;

public class Settings2 implements Config {
    /**
     * Shared default: limit Integer.MAX_VALUE with strict and recursive both on.
     */
    public static final Config DEFAULT = create(Integer.MAX_VALUE, true, true);
    boolean recursive;
    boolean strict;
    int limit;

    private Settings2(int limit, boolean strict, boolean recursive) {
        this.limit = limit;
        this.strict = strict;
        this.recursive = recursive;
    }

    @Override
    public int getLimit() {
        return this.limit;
    }

    @Override
    public boolean isStrict() {
        return this.strict;
    }

    @Override
    public boolean isRecursive() {
        return this.recursive;
    }

    @Override
    public int hashCode() {
        // The flags toggle bits 22 and 23 (4194304 and 8388608) on top of limit: limit 5, strict
        // on, recursive off gives 4194309.
        return this.limit ^ (this.strict ? 4194304 : 0) ^ (this.recursive ? 8388608 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Settings2)) {
            return false;
        }
        Settings2 s = (Settings2) o;
        // Only another Settings2 can be equal, even if some other Config reports the same values.
        return this.limit == s.limit && this.strict == s.strict && this.recursive == s.recursive;
    }

    public static Config create(int limit, boolean strict, boolean recursive) {
        return new Settings2(limit, strict, recursive);
    }
}
