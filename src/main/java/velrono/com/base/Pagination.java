/*
 * Page number and page size, both set together by the constructor.
 */
package velrono.com.base;

/**
 * 分页
 */
public class Pagination {
	public int pageNo;
	public int numPerPage;

	public Pagination(int pageNo, int numPerPage) {
		this.pageNo = pageNo;
		this.numPerPage = numPerPage;
	}
}
