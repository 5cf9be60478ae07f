package tg.zhibodi.mobile;

public final class R {
}
