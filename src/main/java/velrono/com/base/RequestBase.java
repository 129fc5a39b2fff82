/*
 * Base for request bodies, with an optional pagination that stays null unless set.
 */
package velrono.com.base;

public class RequestBase {
	public Pagination pagination;
}
