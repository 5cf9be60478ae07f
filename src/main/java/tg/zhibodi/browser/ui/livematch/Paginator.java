/*
 * Splits a list into fixed-size pages: setPageSize stores the page size and computes the page
 * count, and then getPageItems copies one page's items into a new list.
 */
package tg.zhibodi.browser.ui.livematch;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

public class Paginator<A> {
    // 分页器类（简单分页工具）
    public int count = 0;
    public List<A> items = new ArrayList();
    private int pageSize = 0;
    private int pageCount = 0;

    public Paginator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 构造（通过已有的列表初始化）
    public Paginator(List<A> list) {
        this.items = list;
        this.count = list.size();
    }

    // 设置每页大小（返回总页数）
    public int setPageSize(int size) {
        this.pageSize = size;
        // Rounds up, e.g. 10 items at size 4 give ceil(2.5) = 3 pages.
        this.pageCount = (int) Math.ceil(this.count * 1.0F / size);
        return this.pageCount;
    }

    // 获取指定页的数据
    public List<A> getPageItems(int page) {
        List rs = new ArrayList();
        // Before setPageSize is called, pageSize is 0, so start and end are both 0 and the result
        // is empty.
        int start = this.pageSize * page;
        int end = this.pageSize + start;
        // The last page ends at count, e.g. page 2 of 10 items at size 4 runs from 8 to 10 instead
        // of 12.
        if (page == this.pageCount - 1) {
            end = this.count;
        }
        for (int i = start; i < end; i++) {
            rs.add(this.items.get(i));
        }
        return rs;
    }
}
