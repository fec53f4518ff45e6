/*
 * Stand-in for the Umeng update client's answer (com.umeng.update.UpdateResponse). The stand-in
 * agent never finds an update, so it hands out none of these.
 */
package com.umeng.update;

public class UpdateResponse {
}
