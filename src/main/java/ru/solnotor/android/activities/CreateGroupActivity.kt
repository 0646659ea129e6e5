package ru.solnotor.android.activities
class CreateGroupActivity : androidx.appcompat.app.AppCompatActivity()
