/*
 * Wraps one SharedPreferences store and one long-lived Editor taken from it, with typed getters
 * that fall back to the caller's default and setters of two kinds. Instances come from the public
 * constructor or from open(...) and its named shortcuts, which pass a name from StringDecoder and
 * mode 0; getSingleton caches one such instance. Reads go to prefs directly while writes go
 * through the held editor, so an edit is seen by reads only after apply or commit runs on that
 * editor. Static helpers open several stores ahead of use or wipe them along with MmkvProvider
 * data and WebView storage.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class PrefsHelper {
   /**
    * Created lazily by getSingleton; volatile so a thread that skips the lock still sees a fully
    * built instance.
    */
   private static volatile PrefsHelper instance;
   /**
    * Every put, set, clear and commit on this instance uses this one editor, so a flush from any
    * of them also writes edits still pending from the others.
    */
   private Editor editor;

   private SharedPreferences prefs;

   // Instances made with the constructor write each put straight through; open(...) ones wait for commit()
   private boolean writeThrough;

   /**
    * Used only by open, which fills prefs and editor itself and leaves writeThrough false.
    */
   private PrefsHelper() {
   }

   public PrefsHelper(Context context, String name) {
      this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
      this.editor = this.prefs.edit();
      this.writeThrough = true;
   }

   /**
    * Flushes with apply, which updates memory at once and writes to disk in the background.
    */
   private void applyIfWriteThrough() {
      if(this.writeThrough && this.editor != null) {
         this.editor.apply();
      }
   }

   /**
    * Gives the empty string when the key is absent or prefs is null.
    */
   public String getString(String key) {
      return getString(key, "");
   }

   public int getInt(String key) {
      return getInt(key, 0);
   }

   public long getLong(String key) {
      return getLong(key, 0L);
   }

   public boolean getBoolean(String key) {
      return getBoolean(key, false);
   }

   public String get(String key) {
      return getString(key);
   }

   /**
    * Delegates to setString, so unlike putString it is applied at once even on an open(...)
    * instance.
    */
   public void put(String key, String value) {
      setString(key, value);
   }

   /**
    * Applies at once whatever writeThrough says; because it applies the shared editor, puts still
    * waiting on an open(...) instance are written with it.
    */
   public void setString(String key, String value) {
      if(this.editor != null) {
         this.editor.putString(key, value).apply();
      }
   }

   public void setInt(String key, int value) {
      if(this.editor != null) {
         this.editor.putInt(key, value).apply();
      }
   }

   public void setLong(String key, long value) {
      if(this.editor != null) {
         this.editor.putLong(key, value).apply();
      }
   }

   public void setBoolean(String key, boolean value) {
      if(this.editor != null) {
         this.editor.putBoolean(key, value).apply();
      }
   }

   /**
    * TargetApi 11 marks that getStringSet exists only from that API level.
    */
   @TargetApi(
      value = 11
   )
   public Set<String> getStringSet(String string, Set<String> set) {
      try {
         return this.prefs != null ? this.prefs.getStringSet(string, set) : set;
      } catch (ClassCastException e) {
         return set; // hidden keys read as one "" key here, so another store's value of another type may stand there
      }
   }

   /**
    * Returns null when context is null or opening fails, as open does.
    */
   public static PrefsHelper openDefault(Context context) {
      return open(context, StringDecoder.decode(new byte[0], new byte[0]), 0);
   }

   public int getInt(String string, int i) {
      try {
         return this.prefs != null ? this.prefs.getInt(string, i) : i;
      } catch (ClassCastException e) {
         return i; // hidden keys read as one "" key here, so another store's value of another type may stand there
      }
   }

   /**
    * A null key or missing prefs gives false without a lookup.
    */
   public boolean contains(String string) {
      return this.prefs == null || string == null ? false : this.prefs.contains(string);
   }


public static PrefsHelper openSecondary(Context context) {
      return open(context, StringDecoder.decode(new byte[0], new byte[0]), 0);
   }



   /**
    * Uses a fresh editor and a blocking commit, so the removal is stored before return and the
    * held editor's pending edits are left alone.
    */
   public void remove(String string) {
      this.prefs.edit().remove(string).commit();
   }

   public void putBoolean(String string, boolean bl) {
      if(this.editor != null) {
         this.editor.putBoolean(string, bl);
      }
      applyIfWriteThrough();

   }

   public void putString(String string, String string2) {
      if(this.editor != null) {
         this.editor.putString(string, string2);
      }
      applyIfWriteThrough();

   }

   /**
    * Posts the commit to SerialBackgroundExecutor so the caller does not block; the same editor
    * object is captured, so puts made before the task runs go out with it.
    */
   private static void commitInBackground(final Editor editor) {
      SerialBackgroundExecutor.post(new Runnable() {
      public void run() {
      editor.commit();
    	}
   		});
}



   public void putLong(String string, long l) {
      if(this.editor != null) {
         this.editor.putLong(string, l);
      }
      applyIfWriteThrough();

   }

   public Map<String, ?> getAll() {
      return this.prefs.getAll();
   }

   public void unregisterListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
      this.prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
   }

   public long getLong(String string, long l) {
      try {
         return this.prefs != null ? this.prefs.getLong(string, l) : l;
      } catch (ClassCastException e) {
         return l; // hidden keys read as one "" key here, so another store's value of another type may stand there
      }
   }

   /**
    * SharedPreferences holds listeners weakly, so the caller must keep its own reference or
    * callbacks can stop.
    */
   public void registerListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
      this.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
   }

   public boolean getBoolean(String string, boolean bl) {
      try {
         return this.prefs != null ? this.prefs.getBoolean(string, bl) : bl;
      } catch (ClassCastException e) {
         return bl; // hidden keys read as one "" key here, so another store's value of another type may stand there
      }
   }

   public void putInt(String string, int i) {
      if(this.editor != null) {
         this.editor.putInt(string, i);
      }
      applyIfWriteThrough();

   }

   @TargetApi(
      value = 11
   )
   public void putStringSet(String string, Set<String> set) {
      if(this.editor != null) {
         this.editor.putStringSet(string, set);
      }
      applyIfWriteThrough();

   }

   /**
    * Does nothing without an editor and reports no result, unlike commit().
    */
   public void commitAsync() {
      if(this.editor != null) {
         commitInBackground(this.editor);
      }

   }

   public String getString(String string, String string2) {
      try {
         return this.prefs != null ? this.prefs.getString(string, string2) : string2;
      } catch (ClassCastException e) {
         return string2; // hidden keys read as one "" key here, so another store's value of another type may stand there
      }
   }

   /**
    * Opening a store makes Android start loading its file, so later reads on these three wait
    * less; the returned helpers are dropped.
    */
   public static void warmUpPrefs() {

      {		
         openQuaternary(AppHelper.getApplication());
         openDefault(AppHelper.getApplication());
         openSecondary(AppHelper.getApplication());
      }
   }

   /**
    * Keeps an existing editor so its pending edits are not lost; the lint suppression covers an
    * edit() whose commit comes later through another call.
    */
   @SuppressLint("CommitPrefEdits")
   public void ensureEditor() {
      if(this.editor == null && this.prefs != null) {
         this.editor = this.prefs.edit();
      }

   }

   public void putFloat(String string, float f) {
      if(this.editor != null) {
         this.editor.putFloat(string, f);
      }
      applyIfWriteThrough();

   }


    public float getFloat(String string, float f) {
        return prefs != null ? prefs.getFloat(string, f) : f;
    }

    private static void clearWebStorage(){
// All of the web storage will be erased.
WebStorage.getInstance().deleteAllData();

    }

    /**
     * Clears three stores with blocking commits in the order default, secondary, quaternary, then
     * MmkvProvider's data, then web storage.
     */
    public static void clearAllPreferences(Context context) {

        final PrefsHelper prefs1 = PrefsHelper.openDefault(context);
        prefs1.clear();

        final PrefsHelper prefs2 = PrefsHelper.openSecondary(context);
        prefs2.clear();

        final PrefsHelper prefs4 = PrefsHelper.openQuaternary(context);
        prefs4.clear();

        MmkvProvider.getInstance().clearAll();
        clearWebStorage();

    }

   /**
    * Commits synchronously, making an editor first when none is held. Android applies clear before
    * the other edits in the same commit, so puts still pending on the held editor survive it.
    */
   public void clear() {
      if(this.editor != null) {
         this.editor.clear().commit();
      } else if(this.prefs != null) {
         this.editor = this.prefs.edit();
         this.editor.clear().commit();
      }

   }

   /**
    * Mode i goes straight to getSharedPreferences; the shortcuts pass 0, which is
    * Context.MODE_PRIVATE. A null context, or any exception while opening, which is printed, gives
    * null, so callers must check the result.
    */
   public static PrefsHelper open(Context context, String string, int i) {
      if(context != null) {
         try {
            PrefsHelper prefsHelper = new PrefsHelper();
            prefsHelper.prefs = context.getSharedPreferences(string, i);
            prefsHelper.editor = prefsHelper.prefs.edit();
            return prefsHelper;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Double-checked locking: only the first caller to find instance null under the lock opens the
    * store. If open returns null, for example for a null context, instance stays null and the next
    * call tries again; once it is set, later contexts are ignored.
    */
   public static PrefsHelper getSingleton(Context context) {
      if(instance == null) {
         synchronized(PrefsHelper.class) {
            if(instance == null) {
               instance = open(context, StringDecoder.decode(new byte[0], new byte[0]), 0);
            }
         }
      }

      return instance;
   }

   public static PrefsHelper openTertiary(Context context) {
      return open(context, StringDecoder.decode(new byte[0], new byte[0]), 0);
   }

   public static PrefsHelper openQuaternary(Context context) {
      return open(context, StringDecoder.decode(new byte[0], new byte[0]), 0);
   }

   /**
    * Blocking write: true when the editor's edits reached storage, false on failure or when no
    * editor is held.
    */
   public boolean commit() {
      return this.editor != null?this.editor.commit():false;
   }
}
