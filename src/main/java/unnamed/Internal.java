package unnamed;

/** Marks a member that is internal to its package, visible only for its checks. */
@interface Internal {
}
