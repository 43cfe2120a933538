package com.Zalvovel;

/**
 * A published post from paginationpublished.php; it has the same fields as a feed post.
 */
public class ItemProductPostinganPublished extends ItemProductFeed {
}
