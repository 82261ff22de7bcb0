/*
 * The kinds of row the drawer menu can hold.
 */
package com.zalmeno.privatefosteringawareness.models

enum class TYPE {
    NEWS, ALERTS, VIDEOS, DIGITAL_TEST, QUICK_QUIZ, WEB_VIEW, TWITTER, MAP
}
