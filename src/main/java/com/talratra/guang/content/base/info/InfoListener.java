package com.talratra.guang.content.base.info;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Told when an info (news) list request of the content module ends.
 */
public interface InfoListener {

    /**
     * Check list for null before use. The loader is the object to keep for paging.
     */
    void onLoaded(@NonNull InfoLoader infoLoader, @Nullable List<String> list);

    void onError(String message);
}
