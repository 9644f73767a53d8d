// Stand-in for SmartRefreshLayout's RefreshLayout (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
