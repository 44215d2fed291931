package com.bean.user.body;

public class AddDiaryBookBody {
}
