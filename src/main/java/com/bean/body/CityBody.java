package com.bean.body;

public class CityBody {
}
