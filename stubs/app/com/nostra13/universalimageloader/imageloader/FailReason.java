package com.nostra13.universalimageloader.imageloader;

/**
 * Replacement for the old image loader package's failure reason, which ImageLoadingListener names.
 * Nothing in the app reports or reads one, so it lists none.
 */
public enum FailReason {
}
