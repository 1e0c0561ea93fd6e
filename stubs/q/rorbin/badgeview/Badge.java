// Small working replacement of BadgeView (q.rorbin.badgeview; not served for android.support), written from the app's calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View view);
}
