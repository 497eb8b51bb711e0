/*
 * Tests the article tab and the promo post screen against the stub server. The tab tests check the
 * top list, the new and hot orderings with their indicator images, the page URL an article opens,
 * and the network-error toast on a failed reload. The post tests check the title, content and like
 * count from the server, that a second like from the same account is refused, that another
 * account's like counts, and that a logged-out like opens the login screen.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.SpinnerInfoActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.constant.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The article tab (搞副业) and the promo post screen. */
public class ArticleTest extends AppTest {

    @Test
    public void articleTabShowsTopAndNewOrHotArticles() {
        // No login first: the tab loads its lists without a token.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // The article list exists only once the tab's fragment is shown.
        waitFor(() -> main.findViewById(R.id.frag_article_recycler) != null);
        RecyclerView top = main.findViewById(R.id.frag_top_recycler);
        RecyclerView list = main.findViewById(R.id.frag_article_recycler);
        // Both lists fill from separate server replies.
        waitFor(() -> top.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("新手必看：三步完成第一个任务"), column(top, R.id.item_article_title_tv));
        assertEquals(Arrays.asList("看视频赚金币攻略", "大牛用户有什么特权", "提现多久到账？", "新手必看：三步完成第一个任务"),
                column(list, R.id.item_article_title_tv));
        // Watch counts line up row for row with the titles in new order.
        assertEquals(Arrays.asList("45", "88", "120", "356"), column(list, R.id.item_article_watch_num_tv));

        main.findViewById(R.id.frag_gaofuye_hot_ll).performClick();
        // Waits until the first title changes, which marks the end of the hot-order reload.
        waitFor(() -> column(list, R.id.item_article_title_tv).get(0).startsWith("新手必看"));
        assertEquals(Arrays.asList("新手必看：三步完成第一个任务", "大牛用户有什么特权", "提现多久到账？", "看视频赚金币攻略"),
                column(list, R.id.item_article_title_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_gaofuye_hot_img).getVisibility());
        // INVISIBLE rather than GONE keeps the new-order indicator's space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.frag_gaofuye_new_img).getVisibility());

        // Row 2 of the hot order opens the web page for the article with id 2.
        Intent page = clickStarts(list.getChildAt(2), WebViewActivity_2.class);
        assertEquals(MyConstants.BASE_SERVER_IP + "web/article.html?id=2", page.getStringExtra("key_web_url"));

        // The stub server fails only the next request, so switching back to new order shows the
        // network-error toast.
        server.dropNext();
        main.findViewById(R.id.frag_gaofuye_new_ll).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promoPostShowsAndLikeCountsOnServer() {
        login("13800000010");
        // The post id goes in the KEY_SPINNER_ID extra.
        SpinnerInfoActivity post = Robolectric.buildActivity(SpinnerInfoActivity.class,
                new Intent().putExtra(SpinnerInfoActivity.KEY_SPINNER_ID, "3")).setup().get();
        TextView likes = post.findViewById(R.id.spinner_info_like_tv);
        // The assertions below rely on the detail reply having arrived, which the like count
        // shows.
        waitFor(() -> "30".equals(likes.getText().toString()));
        assertEquals("大牛用户有什么特权", ((TextView) post.findViewById(R.id.home_spinner_sub_title_tv)).getText().toString());
        assertTrue(((TextView) post.findViewById(R.id.spinner_info_content_tv)).getText().toString().startsWith("邀请满10位好友"));

        post.findViewById(R.id.spinner_info_like_ll).performClick();
        // One like moves the count from 30 to 31.
        waitFor(() -> "31".equals(likes.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeCountsOncePerUserAndNeedsLogin() {
        login("13800000010");   // liked article 2 before
        SpinnerInfoActivity post = Robolectric.buildActivity(SpinnerInfoActivity.class,
                new Intent().putExtra(SpinnerInfoActivity.KEY_SPINNER_ID, "2")).setup().get();
        TextView likes = post.findViewById(R.id.spinner_info_like_tv);
        waitFor(() -> "9".equals(likes.getText().toString()));
        post.findViewById(R.id.spinner_info_like_ll).performClick();
        // A closed loading dialog is the only sign that the refusal has arrived; the count must
        // stay at 9.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the loading closes on the refusal
        assertEquals("9", likes.getText().toString());

        // Logging in again only rewrites the preferences, so the same open screen posts the next
        // like with the second account's token.
        login("13800000011");
        post.findViewById(R.id.spinner_info_like_ll).performClick();
        waitFor(() -> "10".equals(likes.getText().toString()));

        // Clearing this preferences file logs the user out, so the like click opens the login
        // screen instead of posting.
        MyApplication.getInstance().getSharedPreferences("velrilia_info", 0).edit().clear().commit();
        clickStarts(post.findViewById(R.id.spinner_info_like_ll), LoginWxActivity.class);
        assertEquals("10", likes.getText().toString());
    }
}
