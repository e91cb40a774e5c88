/*
 * Subclass of i1ill1l over Lottie DocumentData keyframes, whose II1i override wraps the inherited
 * II1i field in a new UserInfo2 on each call.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentKeyframeAnimator extends i1ill1l<DocumentData, DocumentData> {

    public DocumentKeyframeAnimator(List<IllIii1il<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public UserInfo2 II1i() {
        return new UserInfo2(II1i);
    }

}
