package com.solroto;

/**
 * Only load errors are acted on, and they are just printed. Every other callback does nothing.
 */
public class BannerAdListener extends a3.c_2 {
    public BannerAdListener(MainActivityBottomNavigation mainActivityBottomNavigation) {
        super();
    }

    @Override
    public void b() {

    }

    @Override
    public void c(a3.j_2 loadAdError) {

            System.out.println("=============== loadAdError = "+loadAdError);
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void g() {

    }

    @Override
    public void r() {

    }
}
