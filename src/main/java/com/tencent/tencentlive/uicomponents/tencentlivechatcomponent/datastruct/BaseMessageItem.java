package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;

/**
 * Base for chat list items that wrap one ChatViewMessage.
 */
public class BaseMessageItem extends PublicScreenItem {
    public ChatViewMessage message;
    /**
     * Changes since the item's text was last built in full; non-zero forces a full rebuild.
     */
    public int changeCount;
    /**
     * Whether the last build was a full one rather than the cached text.
     */
    public boolean fullItemChanged;

    public BaseMessageItem(int itemType) {
        super(itemType);
    }

    public void setMessage(ChatViewMessage message) {
        this.message = message;
    }

    /**
     * Two items are equal when both hold non-null, equal messages, regardless of subclass or item
     * type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof BaseMessageItem) {
            BaseMessageItem b = (BaseMessageItem)obj;
            return (b.message != null && this.message != null && b.message.equals(this.message));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return message != null ? message.hashCode() : 0;
    }

    /**
     * The base class has no view and returns null, so subclasses supply one.
     */
    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        return null;
    }
}
