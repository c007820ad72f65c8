/*
 * An interface with no members, which LoadingItemFactory extends.
 */
package loadmore.items;

public interface ItemFactory {

}
