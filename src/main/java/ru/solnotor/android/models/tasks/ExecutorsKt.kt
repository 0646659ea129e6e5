package ru.solnotor.android.models.tasks
