package unnamed;

/** The listener a WebViewHolder keeps beside its web view. */
public interface AdListener2 {
}
