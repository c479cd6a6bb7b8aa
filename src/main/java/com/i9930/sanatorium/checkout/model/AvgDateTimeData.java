package com.i9930.sanatorium.checkout.model;

/**
 * One entry of sanhc/get_avg_time_date. The checkout screen only checks that the list has
 * entries, so no field is read.
 */
public class AvgDateTimeData {
}
