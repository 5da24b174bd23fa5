/*
 * Click listener that closes HomeActivity's sliding menu, whichever view was tapped.
 */
package com.zenratro.android;

import android.view.View;

class MenuCloseClickListener implements android.view.View.OnClickListener {
    final HomeActivity homeActivity;

    MenuCloseClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * 关闭滑动菜单
     */
    @Override
    public void onClick(View view) {
        homeActivity.slidingMenu.closeMenu();
    }
}
