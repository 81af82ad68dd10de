/*
 * Drives the chat bar through one sequence: it opens the emoji panel, picks an emoji, types text
 * and sends, then uses the same button to open the more panel with its album and camera entries.
 * The send/more button's tag tells which role the button has at each step. screen.heard shows what
 * was sent, and the activity's started intents show the album and camera requests.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.settle;
import static com.example.android_custom_widget_master.WidgetExample.tapItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenrilio.android.widget.chat.Chat;

import org.junit.Test;

import java.util.Arrays;

/** The chat bar: emoji and text are sent together; the more panel opens album and camera. */
public class ChatTest extends WidgetScreenCase {
    @Test
    public void sendsTheEmojiAndTextTypedThenOffersMoreAgain() {
        View moreSend = screen.chat.findViewById(R.id.chat_more_send);
        TextView text = screen.chat.findViewById(R.id.chat_text);
        screen.chat.findViewById(R.id.chat_brow).performClick();
        settle();
        assertEquals(View.VISIBLE, screen.chat.findViewById(R.id.chat_expand_brow).getVisibility());

        // Item 1 of the first emoji page is expected to be 大哭, the second key in BROWS order. It
        // is sent as [大哭], in brackets, before the typed text.
        tapItem(((ViewGroup) screen.chat.findViewById(R.id.brow_view_pager_pager)).getChildAt(0), 1);
        text.append("你好");
        assertEquals(Chat.ChatCate.SEND, moreSend.getTag());
        moreSend.performClick();
        assertEquals(Arrays.asList("chat: send [大哭]你好"), screen.heard);
        assertEquals("", text.getText().toString());
        assertEquals(Chat.ChatCate.MORE, moreSend.getTag());

        moreSend.performClick();
        assertEquals(View.VISIBLE, screen.chat.findViewById(R.id.chat_expand_more).getVisibility());
        screen.chat.findViewById(R.id.chat_expand_album).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen.activity).getNextStartedActivityForResult().intent.getAction());
        screen.chat.findViewById(R.id.chat_expand_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen.activity).getNextStartedActivityForResult().intent.getAction());
    }
}
