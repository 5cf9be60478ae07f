package tg.zhibodi.browser.ui.newactivity;

import c.a.a.a.e_2;

class SplashHttpErrorHandler extends com.b.a.a.i{
    final SplashActivity activity;
    SplashHttpErrorHandler(SplashActivity activity1){
        activity=activity1;
    }

    @Override
    public void a(int statusCode, e_2[] headers, byte[] bytes) {

    }
    @Override
    public void a(int statusCode, e_2[] headers, byte[] bytes, Throwable error) {

    }
}
