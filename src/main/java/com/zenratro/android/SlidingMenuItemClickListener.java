/*
 * Routes taps on sliding-menu rows by the row's SlidingMenuItem type string. Depending on the
 * type, it switches HomeActivity's tab, swaps in a fragment, opens a sub-menu through
 * leftMenuHelper, or starts another activity. A null item, a null type or an unknown type does
 * nothing. Rows that switch tabs or show the cms and search fragments also refresh the left menu
 * with their own type string; the other rows leave it as it is.
 */
package com.zenratro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.gallant.GallatActivity;
import com.zenratro.android.model.SlidingMenuItem;
import com.zenratro.android.qrcode.CaptureActivity;
import com.zenratro.android.ui.pinge.PingeFragment;
import com.zenratro.android.ui.search.SearchFragment;
import com.zenratro.android.ui.type.GoodsListFragment;
import com.quaderel.main.SplashActivity;

/**
 * 滑动菜单项单击事件监听器
 * 
 */
class SlidingMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeActivity homeActivity;

    SlidingMenuItemClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * 滑动菜单项单击事件触发
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The row is taken from the adapter by position and cast, so the list's adapter must hold
        // SlidingMenuItem objects.
        SlidingMenuItem item = (SlidingMenuItem) adapterview.getAdapter().getItem(position);
        if ((item != null) && (item.getType() != null)) {

            if (item.getType().equals("home")) { // 店铺首页
                // Home goes to tab index 0 and cart, below, to index 2 of HomeActivity's tabs.
                homeActivity.setTabIndex(0);
                homeActivity.leftMenuHelper.refreshMenuList("home");
            } else if (item.getType().equals("subClass")) { // 添加子目录
                homeActivity.leftMenuHelper.openSubMenu();
            } else if (item.getType().equals("cms")) { // CMS页面

                PingeFragment fragment = new PingeFragment();
                homeActivity.setFragment(fragment);
                // Opening the cms page stores the latest cms time as seen, and the bite row does
                // the same with the ding time.
                homeActivity.app.updateCmsTime(homeActivity.app.getNewCmsTime());
                homeActivity.leftMenuHelper.refreshMenuList("cms");

            } else if (item.getType().equals("type")) { // 商品分类
                homeActivity.leftMenuHelper.openLeftBrandMenu();
            } else if (item.getType().equals("cart")) { // 购物车
                homeActivity.setTabIndex(2);
                homeActivity.leftMenuHelper.refreshMenuList("cart");
            } else if (item.getType().equals("mystore")) { // 我的微店
                homeActivity.leftMenuHelper.openMystoreMenu();
            } else if (item.getType().equals("scan")) { // 扫一扫
                Intent intent = new Intent(homeActivity, CaptureActivity.class);
                // The scanner is the only screen here started for a result, with request code 1.
                // The other activities are started without one, and all three use the same
                // slide-in animation.
                homeActivity.startActivityForResult(intent, 1);
                homeActivity.overridePendingTransition(R.anim.view_left_in, R.anim.view_right_out);
            } else if (item.getType().equals("scan_ar")) { // 拍一拍
                Intent intent = new Intent (homeActivity, GallatActivity.class);
                homeActivity.startActivity(intent);
                homeActivity.overridePendingTransition(R.anim.view_left_in, R.anim.view_right_out);
            } else if (item.getType().equals("bite")) { // 叮一叮
                GoodsListFragment fragment = new GoodsListFragment();

                Bundle args = new Bundle();
                // The fragment receives "ding_only" with the value "ding_only=true" and a fixed
                // title. Unlike the other fragment rows, the menu list is not refreshed.
                args.putString("ding_only", "ding_only=true");
                args.putString("title", "叮一叮");
                fragment.setArguments(args);

                homeActivity.setFragment(fragment);
                homeActivity.app.updateDingTime(homeActivity.app.getNewDingTime());

            } else if (item.getType().equals("butterfly")) { // 蜜蜂花蝴蝶
                Intent intent = new Intent (homeActivity, SplashActivity.class);
                homeActivity.startActivity(intent);
                homeActivity.overridePendingTransition(R.anim.view_left_in, R.anim.view_right_out);
            } else if (item.getType().equals("search")) { // 商品搜索

                SearchFragment fragment = new SearchFragment();
                homeActivity.setFragment(fragment);
                homeActivity.leftMenuHelper.refreshMenuList("search");
            }
        }
    }
}
