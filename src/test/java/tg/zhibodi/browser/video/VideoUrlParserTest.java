package tg.zhibodi.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoUrlParserTest {
    @BeforeClass
    public static void server() {
        AppRunner.startServer();
    }

    @Test
    public void pageUrlsOfKnownSitesBecomeTheStreamsTheParserGives() {
        VideoUrlParser parser = new VideoUrlParser();
        assertEquals("http://api.example/media/clip.mp4", parser.parseVideoUrl("http://www.iqiyi.com/v_demo.html"));
        // qq: the parser's address gives a description; its second source joins url and hls path.
        assertEquals("http://api.example/media/clip.mp4?from=qq", parser.parseVideoUrl("http://v.qq.com/x/cover/demo.html"));
        // youku is asked by POST and answers the stream as a plain string.
        assertEquals("http://api.example/media/clip.mp4?from=youku", parser.parseVideoUrl("http://v.youku.com/v_show/id_demo.html"));
    }

    @Test
    public void failedOrUnknownPagesGiveNothing() {
        VideoUrlParser parser = new VideoUrlParser();
        assertNull(parser.parseVideoUrl("http://tv.sohu.com/demo.shtml"));
        assertNull(parser.parseVideoUrl("http://www.hunantv.com/no-data.html"));
        assertNull(parser.parseVideoUrl("http://sports.example/match/1"));
    }
}
