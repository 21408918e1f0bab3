/*
 * Abstract AppCompatActivity base that adds no fields or behaviour.
 */
package com.valnotor.calendar.page;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CalBaseActivity extends AppCompatActivity {
}
