package com.bean.user.body;

public class DiaryBookBody {
}
