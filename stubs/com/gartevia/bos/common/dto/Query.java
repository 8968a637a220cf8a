/*
 * Stand-in for the platform's query base, which is not to be had here: the match fields and the
 * requested page that a list request carries.
 */
package com.gartevia.bos.common.dto;

import java.util.HashMap;
import java.util.Map;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

public class Query<F> {
    private Map<String, Object> matchFields = new HashMap<>();
    private PageParam page = new PageParam();

    public Map<String, Object> getMatchFields() {
        return matchFields;
    }

    /** The requested page, 1-based as PageHelper.startPage takes it. */
    public PageParam getPage() {
        return page;
    }

    /** The same page as a 0-based Spring Data Pageable. */
    public Pageable pageable() {
        return new PageRequest(page.getPageNumber() - 1, page.getPageSize());
    }

    public static class PageParam {
        private int pageNumber = 1;
        private int pageSize = 10;

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
