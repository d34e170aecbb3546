// Stand-in for com.google.gson.jpush.JsonElement, the copy of Gson that the JMessage SDK carries
// inside it (not served by any registry). Nothing here reads its contents.
package com.google.gson.jpush;

public abstract class JsonElement {
}
