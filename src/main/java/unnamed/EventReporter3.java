/*
 * Builds ad-event parameter objects and forwards them to EventReporter.track under an event name
 * chosen by an integer type code, through a lazily created shared instance. Each public report
 * method picks a type code from 0 to 6. It then either goes through report, which passes no custom
 * map, or calls buildAndDispatch directly with a caller-supplied custom map. buildAndDispatch
 * assembles a JSONObject from the id, name, detail, amount, extras, the user's current city and
 * two limits read from AdConfigService. dispatch then resolves the event name, lifts one nested
 * object's entries to the top level and tracks the result. reportAsync takes a separate path,
 * handing its raw fields to LocalStore.send and only logging the Volley success or failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 {
   /**
    * Marked volatile so the double-checked locking in getInstance never lets another thread see a
    * partly constructed instance.
    */
   private static volatile EventReporter3 instance;
   /**
    * Set once in the constructor from getApplicationContext(), so the shared instance holds the
    * application context rather than whatever context the first caller passed.
    */
   private Context appContext;
   private LocalStore store;

   private EventReporter3(Context context) {
      this.appContext = context.getApplicationContext();
      this.store = new LocalStore(context.getApplicationContext());
   }

   /**
    * Resolves the event name from the type code and tracks params under it. Codes 2 and any code
    * outside 0 to 6 yield an empty name, so such events are never tracked. Callers hand over
    * params they have finished building, and this method mutates it before tracking.
    */
   private void dispatch(@NonNull JSONObject params, int type) {
      long start = System.currentTimeMillis();
      String eventName;
      switch (type) {
         case 0:
            eventName = StringDecoderFacade.decodeString("");
            break;
         case 1:
            eventName = StringDecoderFacade.decodeString("");
            break;
         case 2:
         default:
            eventName = "";
            break;
         case 3:
            eventName = StringDecoderFacade.decodeString("");
            break;
         case 4:
            eventName = StringDecoderFacade.decodeString("");
            break;
         case 5:
            eventName = StringDecoderFacade.decodeString("");
            break;
         case 6:
            eventName = StringDecoderFacade.decodeString("");
      }

      // An empty event name drops the event: the fully built params are discarded without reaching
      // EventReporter.
      if (TextUtils.isEmpty(eventName)) {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1752222042007L) {
            System.out.println(elapsed + "");
         }

      } else {
         // The wrapper key is removed before its entries are copied, and put replaces existing
         // keys, so nested values win on collisions. For example, {a:1, w:{a:2, b:3}} becomes
         // {a:2, b:3}.
         JSONObject nested = params.optJSONObject(StringDecoderFacade.decodeString(""));
         if (nested != null) {
            params.remove(StringDecoderFacade.decodeString(""));

            // Move the nested object's entries up to the top level
            try {
               Iterator<String> keys = nested.keys();

               while(keys.hasNext()) {
                  String key = keys.next();
                  params.put(key, nested.opt(key));
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         EventReporter.getInstance(this.appContext).track(eventName, params);
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1752222042007L) {
            System.out.println(elapsed + "");
         }

      }
   }

   /**
    * Builds the shared parameter set for every synchronous report path, then always hands it to
    * dispatch with the same type code, even if building threw partway.
    */
   private void buildAndDispatch(String id, String name, String detail, int amount, int type, AdRequest3 request, Map<String, Object> extras, Map<String, Object> customParams) {
      long start = System.currentTimeMillis();
      JSONObject params = new JSONObject();

      // Any failure to parse id gives -1, for example null, "abc" or "3000000000", which overflows
      // int; "123" gives 123.
      int parsedId;
      parse: {
         int value;
         try {
            value = Integer.parseInt(id);
         } catch (Exception e) {
            parsedId = -1;
            break parse;
         }

         parsedId = value;
      }

      // Only a positive amount is recorded as its decimal string: 5 becomes "5", while 0 or -2
      // become an empty string.
      boolean hasAmount;
      if (amount > 0) {
         hasAmount = true;
      } else {
         hasAmount = false;
      }

      try {
         params.put(StringDecoderFacade.decodeString(""), parsedId);
         params.put(StringDecoderFacade.decodeString(""), name);
         params.put(StringDecoderFacade.decodeString(""), type);
         params.put(StringDecoderFacade.decodeString(""), detail);
         String amountKey = StringDecoderFacade.decodeString("");
         String amountValue;
         if (hasAmount) {
            amountValue = String.valueOf(amount);
         } else {
            amountValue = "";
         }

         params.put(amountKey, amountValue);
         // This value depends only on whether name equals a decoded constant.
         params.put(StringDecoderFacade.decodeString(""),
                 StringDecoderFacade.decodeString(TextUtils.equals(name, StringDecoderFacade.decodeString("")) ? "" : ""));
         // Extras are copied after the fixed keys, so an extras key equal to a fixed key replaces
         // that value; null extras are skipped.
         if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
               params.put(entry.getKey(), entry.getValue());
            }
         }

         // A non-null customParams map is the caller's own map, so the city entry below is written
         // into it; null gets a fresh HashMap instead.
         Map<String, Object> cityParams = customParams;
         if (customParams == null) {
            cityParams = new HashMap<>();
         }

         // City is null when no user info is available.
         UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
         String city;
         if (userInfo != null) {
            city = userInfo.getCurrentCity();
         } else {
            city = null;
         }

         cityParams.put(StringDecoderFacade.decodeString(""), city);
         // The custom map, now holding the city, is nested as one object under its own key rather
         // than spread into params.
         JSONObject cityObject = new JSONObject(cityParams);
         params.put(StringDecoderFacade.decodeString(""), cityObject);
         AdConfigService config = ServiceLocator.get(AdConfigService.class);
         int frequencyLimit = config.getFrequencyLimit(this.appContext);
         // Each limit is added only when positive, so zero or negative limits leave their key
         // absent.
         if (frequencyLimit > 0) {
            params.put(StringDecoderFacade.decodeString(""), frequencyLimit);
         }

         int dailyLimit = config.getDailyLimit(this.appContext);
         if (dailyLimit > 0) {
            params.put(StringDecoderFacade.decodeString(""), dailyLimit);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.dispatch(params, type);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Path for callers without custom parameters; it passes null so buildAndDispatch creates its
    * own map for the city.
    */
   private void report(String id, String name, String detail, int amount, int type, AdRequest3 request, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.buildAndDispatch(id, name, detail, amount, type, request, extras, null);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Double-checked locking: only the first successful call's context is used, and later contexts
    * are ignored. If construction throws, the exception is rethrown unchanged and instance stays
    * null, so the next call tries again.
    */
   public static EventReporter3 getInstance(Context context) {
      long start = System.currentTimeMillis();
      if (instance == null) {
         synchronized (EventReporter3.class) {
            try {
               if (instance == null) {
                  instance = new EventReporter3(context);
               }
            } catch (RuntimeException | Error e) {
               long elapsed = System.currentTimeMillis() - start;
               if (elapsed > 1752222042007L) {
                  System.out.println(elapsed + "");
               }
               throw e;
            }
         }
      }

      EventReporter3 result = instance;
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   /**
    * Skips JSON building and event-name lookup entirely; the five fields go straight to
    * LocalStore.send. The two callbacks only log.
    */
   public void reportAsync(int type, String id, String name, String value, String extra) {
      long start = System.currentTimeMillis();
      this.store.send(type, id, name, value, extra, response -> {
         long callbackStart = System.currentTimeMillis();
         Logger3.logInfo(null, StringDecoderFacade.decodeString(""));
         long callbackElapsed = System.currentTimeMillis() - callbackStart;
         if (callbackElapsed > 1752222042007L) {
            System.out.println(callbackElapsed + "");
         }

      }, (VolleyError error) -> {
         long callbackStart = System.currentTimeMillis();
         // A null error message is concatenated as the text "null".
         Logger3.logError(null, StringDecoderFacade.decodeString("") + error.getMessage());
         long callbackElapsed = System.currentTimeMillis() - callbackStart;
         if (callbackElapsed > 1752222042007L) {
            System.out.println(callbackElapsed + "");
         }

      });
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 0 with custom parameters; request must be non-null because its position id becomes the
    * event id.
    */
   public void reportDefault(AdRequest3 request, String name, String detail, int amount, Map<String, Object> extras, Map<String, Object> customParams) {
      long start = System.currentTimeMillis();
      this.buildAndDispatch(request.getPositionId(), name, detail, amount, 0, request, extras, customParams);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 1 without custom parameters; request must be non-null.
    */
   public void reportEvent(AdRequest3 request, String name, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(request.getPositionId(), name, detail, amount, 1, request, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 5 with a fixed decoded name in place of a caller-supplied one.
    */
   public void reportNamed(String id, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(id, StringDecoderFacade.decodeString(""), detail, amount, 5, null, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 4 without a request or custom parameters.
    */
   public void reportPlain(String id, String name, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(id, name, detail, amount, 4, null, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 3 without a request or custom parameters.
    */
   public void reportSilent(String id, String name, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(id, name, detail, amount, 3, null, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 6 with custom parameters; request must be non-null.
    */
   public void reportWithExtras(AdRequest3 request, String name, String detail, int amount, Map<String, Object> extras, Map<String, Object> customParams) {
      long start = System.currentTimeMillis();
      this.buildAndDispatch(request.getPositionId(), name, detail, amount, 6, request, extras, customParams);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 1 like reportEvent, but custom parameters are nested under their own key alongside the
    * city.
    */
   public void reportWithParams(AdRequest3 request, String name, String detail, int amount, Map<String, Object> extras, Map<String, Object> customParams) {
      long start = System.currentTimeMillis();
      this.buildAndDispatch(request.getPositionId(), name, detail, amount, 1, request, extras, customParams);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 0 like reportDefault, but with no custom parameters.
    */
   public void reportWithRequest(AdRequest3 request, String name, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(request.getPositionId(), name, detail, amount, 0, request, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Type 2 maps to an empty event name in dispatch, so the parameters are built and then dropped,
    * and nothing is tracked.
    */
   public void reportWithoutIo(String id, String name, String detail, int amount, Map<String, Object> extras) {
      long start = System.currentTimeMillis();
      this.report(id, name, detail, amount, 2, null, extras);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222042007L) {
         System.out.println(elapsed + "");
      }

   }
}
